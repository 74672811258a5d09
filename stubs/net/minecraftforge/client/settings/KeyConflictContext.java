// Stand-in for Forge 47 (host): KeyConflictContext.
package net.minecraftforge.client.settings;

public enum KeyConflictContext {
}
