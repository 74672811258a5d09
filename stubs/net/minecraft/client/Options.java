// Stand-in for Minecraft 1.20.1 (host): Options, the client's settings and key mappings.
package net.minecraft.client;

import java.util.Arrays;

import org.lwjgl.glfw.GLFW;

public class Options {
    public final KeyMapping[] f_92056_ = new KeyMapping[9];
    /** Every registered mapping; Forge's key mapping registration appends to it. */
    public KeyMapping[] f_92059_;
    public boolean f_92062_;
    public CameraType cameraType = CameraType.FIRST_PERSON;
    /** F5 cycles the camera: first person, third person from behind, from the front. */
    public final KeyMapping keyTogglePerspective = new KeyMapping("key.togglePerspective", GLFW.GLFW_KEY_F5, "key.categories.misc");

    public Options() {
        for (int i = 0; i < 9; i++) f_92056_[i] = new KeyMapping("key.hotbar." + (i + 1), GLFW.GLFW_KEY_1 + i, "key.categories.inventory");
        f_92059_ = Arrays.copyOf(f_92056_, 10);
        f_92059_[9] = keyTogglePerspective;
    }

    public CameraType m_92176_() { return cameraType; }
}
