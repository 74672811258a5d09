// Stand-in for Forge 47 (host): ToolActions, the actions Forge itself asks about (a stack that can shield-block blocks while used).
package net.minecraftforge.common;

public final class ToolActions {
    public static final ToolAction SHIELD_BLOCK = ToolAction.get("shield_block");

    private ToolActions() {}
}
