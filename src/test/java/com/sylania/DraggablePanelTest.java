/*
 * Tests drive a DraggablePanel through raw key and mouse calls and compare, as one string, its
 * bounds and then each child's bounds and visibility. frame() renders through a draw context that
 * records each texture's x,y in draws. JUnit builds a fresh instance per test, so each test starts
 * with the panel at 10,10 200x100 and one widget at 60,30 60x20. Key 341 is GLFW's left Control.
 */
package com.sylania;

import static org.junit.Assert.assertEquals;

import com.sylania.mixin.client.WidgetMixin;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_339;

import org.junit.Test;

public class DraggablePanelTest {
    private final DraggablePanel panel = new DraggablePanel(10, 10, 200, 100, true);
    private final class_339 widget = new class_339(60, 30, 60, 20);
    private final List<String> draws = new ArrayList<>();

    {
        panel.add(widget);
    }

    private String bounds() {
        List<String> bounds = new ArrayList<>(List.of(panel.method_46426() + "," + panel.method_46427() + " " + panel.method_25368() + "x" + panel.method_25364()));
        panel.method_48206(w -> bounds.add(w.method_46426() + "," + w.method_46427() + " " + w.method_25368() + "x" + w.method_25364() + " " + w.field_22764));
        return String.join(", ", bounds);
    }

    private void frame() {
        panel.method_25394(new class_332() {
            @Override
            public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
                draws.add(x + "," + y);
            }
        }, 0, 0, 0);
    }

    @Test
    public void loaderAppliesTheMixinConfig() {
        ((WidgetMixin) widget).setHeight(7);
        assertEquals(7, widget.method_25364());
    }

    @Test
    public void dragMovesPanelAndWidgetsUnlessCtrlIsHeld() {
        panel.method_25402(20, 20, 0);
        panel.method_25403(40, 30, 0, 20, 10);
        panel.method_25404(341, 0, 0);
        // Held Control blocks this drag, so only the first 20,10 delta shows.
        panel.method_25403(60, 50, 0, 20, 20);
        assertEquals("30,20 200x100, 80,40 60x20 true", bounds());
    }

    @Test
    public void bottomLeftHandleResizesOnlyWhileGrabbedWithCtrl() {
        panel.method_25404(341, 0, 0);
        frame();
        panel.method_25402(11, 111, 0);
        panel.method_25403(1, 131, 0, -10, 20);
        // Widget offset and size scale by 209/200 and 121/100, rounded down: 1+50×1.045 gives 53,
        // 60×1.045 gives 62, 10+20×1.21 gives 34 and 20×1.21 gives 24.
        assertEquals("1,10 209x121, 53,34 62x24 true", bounds());
        panel.method_25406(1, 131, 0);
        panel.method_25403(0, 140, 0, -1, 9);
        frame();
        panel.method_25402(2, 132, 0);
        panel.method_16803(341, 0, 0);
        frame();
        panel.method_25404(341, 0, 0);
        panel.method_25403(0, 140, 0, -2, 8);
        // After release, and after Control is let go mid-grab, drags leave the bounds unchanged.
        assertEquals("1,10 209x121, 53,34 62x24 true", bounds());
    }

    @Test
    public void framesDrawHandlesWhileCtrlIsHeldAndShowWidgetsWithThePanel() {
        frame();
        panel.method_25404(341, 0, 0);
        frame();
        panel.method_16803(341, 0, 0);
        panel.visible = false;
        frame();
        // Only the frame with Control held draws: one texture per corner, the far ones at x+width
        // and y+height.
        assertEquals(List.of("10,10", "210,10", "210,110", "10,110"), draws);
        assertEquals("10,10 200x100, 60,30 60x20 false", bounds());
        panel.visible = true;
        frame();
        assertEquals("10,10 200x100, 60,30 60x20 true", bounds());
    }
}
