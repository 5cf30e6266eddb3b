// Stand-in for Minecraft's clickable widget: its position, size and visibility.
package net.minecraft;

public class class_339 {
    private int field_22760, field_22761;
    protected int field_22758, field_22759;
    public boolean field_22764 = true;

    /**
     * Concrete and without a message argument, unlike Minecraft's abstract widget.
     */
    public class_339(int x, int y, int width, int height) {
        field_22760 = x;
        field_22761 = y;
        field_22758 = width;
        field_22759 = height;
    }

    public int method_46426() {
        return field_22760;
    }

    public int method_46427() {
        return field_22761;
    }

    public void method_46421(int x) {
        field_22760 = x;
    }

    public void method_46419(int y) {
        field_22761 = y;
    }

    public int method_25368() {
        return field_22758;
    }

    public int method_25364() {
        return field_22759;
    }

    public void method_25358(int width) {
        field_22758 = width;
    }
}
