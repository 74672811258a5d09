// Stand-in for Minecraft 1.20.1 (host): InteractionResult.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, CONSUME, PASS, FAIL;

    /** SUCCESS on the client, CONSUME on the server. */
    public static InteractionResult m_19078_(boolean client) { return client ? SUCCESS : CONSUME; }
}
