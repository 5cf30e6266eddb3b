/*
 * Draws one fixed-size image at a settable position, but only while visible, which starts false.
 * isMouseOver tests the same box half-open, so a 16-wide texture at x 0 covers 0 up to but not
 * including 16.
 */
package com.sylania;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4068;

@Environment(EnvType.CLIENT)
public class Texture implements class_4068 {
    private final class_2960 texture;
    private final int width, height;
    private int x, y;

    public boolean visible;

    public Texture(class_2960 texture, int width, int height) {
        this.texture = texture;
        this.width = width;
        this.height = height;
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if(visible) {
            // Width and height serve both as the drawn size and as the texture size, with u and v
            // at 0.
            context.method_25290(texture, x, y, 0, 0, width, height, width, height);
        }
    }
}
