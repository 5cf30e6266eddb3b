// Stand-in for Minecraft's GUI navigation.
package net.minecraft;

public interface class_8023 {
}
