// Stand-in for Minecraft 1.20.1 (host): MutableComponent, a component made by the mod.
package net.minecraft.network.chat;

public class MutableComponent implements Component {
    private final String text;

    MutableComponent(String text) {
        this.text = text;
    }

    @Override
    public String getString() { return text; }

    @Override
    public boolean equals(Object o) { return o instanceof Component c && c.getString().equals(getString()); }

    @Override
    public int hashCode() { return getString().hashCode(); }

    @Override
    public String toString() { return getString(); }
}
