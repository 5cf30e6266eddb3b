// Stand-in for the Fabric loader API: the side a class belongs to.
package net.fabricmc.api;

public enum EnvType {
    CLIENT
}
