/*
 * Mixin accessor that lets callers write a widget's height field directly through a cast.
 */
package com.sylania.mixin.client;

import net.minecraft.class_339;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_339.class)
public interface WidgetMixin {
    @Accessor("field_22759")
    void setHeight(int height);
}
