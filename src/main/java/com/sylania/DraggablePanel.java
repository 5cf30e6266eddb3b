/*
 * Groups widgets into a rectangular panel that the mouse can drag, and that resizes from its
 * bottom-left corner while left Ctrl is held. When a widget is added, the panel stores its offset
 * as a fraction of the panel size and the panel-to-widget size ratios. Drags rebuild widget
 * positions, and on resize also sizes, from those stored numbers. A mouse press records the grab
 * offset and the corner that was hit, a drag applies it, and a release clears it. The Ctrl key
 * flag decides whether a drag moves or resizes, and render draws the corner handles and syncs each
 * widget's field_22764 with visible.
 */
package com.sylania;

import com.sylania.mixin.client.WidgetMixin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_364;
import net.minecraft.class_4068;
import net.minecraft.class_8016;
import net.minecraft.class_8021;
import net.minecraft.class_8023;
import net.minecraft.class_8030;

import org.jetbrains.annotations.Nullable;

@Environment(EnvType.CLIENT)
public class DraggablePanel implements class_8021, class_364, class_4068 {
    private int x, y, width, height;
    /**
     * Offset from the panel's top-left to the press point, kept so a drag holds the same grab
     * point: panel x 100, press at 130 gives 30, and dragging to 200 puts x at 170.
     */
    private int deltaX, deltaY;
    /**
     * Corner code: 2 bottom-right, 3 bottom-left, -1 none. It starts at 0, is set on press, and is
     * reset on release and in each render while Ctrl is up.
     */
    private int edge;

    private List<class_339> widgets = new ArrayList<>();
    /**
     * Per-widget float[4]: {panel width / widget width, panel height / widget height, x offset /
     * panel width, y offset / panel height}. The drag and updateWidgets read these by index.
     */
    private Map<class_339, float[]> originalCoordinates = new HashMap<>();

    /**
     * Copied to every widget's field_22764 on each render; the four-argument constructor leaves it
     * false.
     */
    public boolean visible;

    /**
     * True from a left Ctrl press until its release, as delivered to this panel. It turns drags
     * into resizes and shows the corner handles.
     */
    private boolean ctrl = false;

    /**
     * The handles are static, so all panels share them. Render moves them to this panel's corners
     * each frame, and the press hit test uses their last drawn positions.
     */
    private static final Texture topLeftTexture = new Texture(new class_2960("simplecalculator", "textures/size/size.png"), 5, 5);
    private static final Texture topRightTexture = new Texture(new class_2960("simplecalculator", "textures/size/size.png"), 5, 5);
    private static final Texture bottomRightTexture = new Texture(new class_2960("simplecalculator", "textures/size/size.png"), 5, 5);

    private static final Texture bottomLeftTexture = new Texture(new class_2960("simplecalculator", "textures/size/size.png"), 5, 5);

    public DraggablePanel(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public DraggablePanel(int x, int y, int width, int height, boolean visible) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.visible = visible;
    }

    /**
     * Ratios are frozen from the widget's current place and size. Example: panel at (100,50) sized
     * 200x100 and widget at (150,75) sized 50x20 give {4.0, 5.0, 0.25, 0.25}. Float division by a
     * zero size yields Infinity or NaN rather than throwing. Adding the same widget twice lists it
     * twice but keeps one map entry.
     */
    public void add(class_339 widget) {
        widgets.add(widget);
        // Вычисляем относительные координаты
        int x = widget.method_46426() - this.x;
        int y = widget.method_46427() - this.y;
        float coefficientX = (float) x / width;
        float coefficientY = (float) y / height;
        // Вычисляем их размер
        float widthRatio = (float) this.width / widget.method_25368();
        float heightRatio = (float) this.height / widget.method_25364();
        // Сохраняем все в массив
        originalCoordinates.put(widget, new float[]{widthRatio, heightRatio, coefficientX, coefficientY});
    }

    public void addAll(List<class_339> widgets) {
        for(class_339 widget : widgets) {
            add(widget);
        }
    }

    public void addAll(class_339... widgets) {
        for(class_339 widget : widgets) {
            add(widget);
        }
    }

    /**
     * Moves only the panel; widgets follow on the next drag.
     */
    public void method_46421(int x) {
        this.x = x;
    }

    public void method_46419(int y) {
        this.y = y;
    }

    @Override
    public void method_48229(int x, int y) {
        method_46421(x);
        method_46419(y);
    }

    @Override
    public int method_46426() {
        return x;
    }

    @Override
    public int method_46427() {
        return y;
    }

    @Override
    public int method_25368() {
        return width;
    }

    @Override
    public int method_25364() {
        return height;
    }

    @Override
    public class_8030 method_48202() {
        return class_8021.super.method_48202();
    }

    @Override
    public void method_48206(Consumer<class_339> consumer) {
        widgets.forEach(consumer);
    }

    @Override
    public void method_16014(double mouseX, double mouseY) {
        class_364.super.method_16014(mouseX, mouseY);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // The grab offset is taken before the corner test, so it holds for both moving and
        // resizing. If no corner is hit, edge keeps its previous value.
        deltaX = (int) mouseX - x;
        deltaY = (int) mouseY - y;
        if(bottomRightTexture.isMouseOver(mouseX, mouseY)) {
            edge = 2;
        } else if(bottomLeftTexture.isMouseOver(mouseX, mouseY)) {
            // Fixed anchor for the bottom-left resize: the top-right corner. Sizes are measured from it.
            edge3x = x + width;
            edge3y = y;
            edge = 3;
        }
        return class_364.super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        // Ends any resize so later drags cannot keep resizing.
        edge = -1;
        return class_364.super.method_25406(mouseX, mouseY, button);
    }

    private double edge3x, edge3y;

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        // Moving needs the mouse inside the panel (edges inclusive) and Ctrl up. Only widget
        // positions change here, not sizes.
        if(isMouseOverPanel(mouseX, mouseY, x, y, width, height) && !ctrl) {
            x = (int) (mouseX - this.deltaX);
            y = (int) (mouseY - this.deltaY);

            for(Map.Entry<class_339, float[]> entry : originalCoordinates.entrySet()) {
                class_339 widget = entry.getKey();
                float[] coords = entry.getValue();
                widget.method_46421((int) (x + (coords[2] * width)));
                widget.method_46419((int) (y + (coords[3] * height)));
            }
        }
        if(ctrl) {
            switch(edge) {
                case 3:
                    // The guard uses the size before this update. New width is anchor x minus
                    // mouse x, height is mouse y minus anchor y, and x follows the mouse while y
                    // stays put. Anchor (300,50) and mouse (120,200) give width 180, height 150, x
                    // 120.
                    if(Math.abs(mouseX - x + width) > 36 && Math.abs(mouseY - y + height) > 46) {
                        width = (int) (edge3x - mouseX);
                        height = (int) (mouseY - edge3y);
                        x = (int) mouseX;

                        updateWidgets();
                    }
                    break;
                default:
                    break;
            }
        }
        // The default result is returned whether or not the panel moved.
        return class_364.super.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double amount) {
        return class_364.super.method_25401(mouseX, mouseY, amount);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // 341 = left Ctrl
        if(keyCode == 341) {
            ctrl = true;
        }
        return class_364.super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_16803(int keyCode, int scanCode, int modifiers) {
        if(keyCode == 341) {
            ctrl = false;
        }
        return class_364.super.method_16803(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        return class_364.super.method_25400(chr, modifiers);
    }

    @Nullable
    @Override
    public class_8016 method_48205(class_8023 navigation) {
        return class_364.super.method_48205(navigation);
    }

    @Override
    public boolean method_25405(double mouseX, double mouseY) {
        return class_364.super.method_25405(mouseX, mouseY);
    }

    @Override
    public void method_25365(boolean focused) {

    }

    /**
     * Uses the same position formula as a move, then divides the panel size by the stored ratios.
     * For example, ratio 4.0 at width 180 gives 45, and the int casts truncate fractions.
     */
    private void updateWidgets() {
        for (Map.Entry<class_339, float[]> entry : originalCoordinates.entrySet()) {
            class_339 widget = entry.getKey();
            float[] coords = entry.getValue();

            widget.method_46421((int) (x + (coords[2] * width)));
            widget.method_46419((int) (y + (coords[3] * height)));
            // Sizes keep the ratios taken in add. Height goes through the mixin setter.
            widget.method_25358((int) (width / coords[0]));
            ((WidgetMixin) widget).setHeight((int) (height / coords[1]));
        }
    }

    @Override
    public boolean method_25370() {
        return false;
    }

    @Nullable
    @Override
    public class_8016 method_48218() {
        return class_364.super.method_48218();
    }

    @Override
    public int method_48590() {
        return class_364.super.method_48590();
    }

    private boolean isMouseOverPanel(double mouseX, double mouseY, int panelX, int panelY, int panelWidth, int panelHeight) {
        // Both bounds are inclusive, so the hit area is one pixel wider and taller than width and
        // height.
        return mouseX >= panelX && mouseX <= panelX + panelWidth
                && mouseY >= panelY && mouseY <= panelY + panelHeight;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Handle visibility and positions are refreshed every frame, before drawing, so the next
        // press tests the current corners. Any exception is printed and swallowed, which skips the
        // remaining steps for this frame only.
        try {
            topLeftTexture.visible = ctrl;
            topRightTexture.visible = ctrl;
            bottomRightTexture.visible = ctrl;
            bottomLeftTexture.visible = ctrl;

            topLeftTexture.setPosition(x, y);
            topRightTexture.setPosition(x + width, y);
            bottomRightTexture.setPosition(x + width, y + height);
            bottomLeftTexture.setPosition(x, y + height);

            topLeftTexture.method_25394(context, mouseX, mouseY, delta);
            topRightTexture.method_25394(context, mouseX, mouseY, delta);
            bottomRightTexture.method_25394(context, mouseX, mouseY, delta);
            bottomLeftTexture.method_25394(context, mouseX, mouseY, delta);

            // Clears a stale corner once Ctrl is released, even if no mouse release arrived.
            if(!ctrl) {
                edge = -1;
            }

            if(!visible) {
                for(class_339 widget : widgets) {
                    widget.field_22764 = false;
                }
            } else {
                for(class_339 widget : widgets) {
                    widget.field_22764 = true;
                }
            }
        } catch(Exception exception) {
            exception.printStackTrace();
        }
    }
}
