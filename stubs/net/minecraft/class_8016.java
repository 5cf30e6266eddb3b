// Stand-in for Minecraft's GUI navigation path.
package net.minecraft;

public interface class_8016 {
}
