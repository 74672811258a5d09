// Stand-in for Minecraft 1.20.1 (host): creative tab built by its builder; items() lists it.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    private final Component title;
    private final DisplayItemsGenerator generator;

    private CreativeModeTab(Builder b) {
        title = b.title;
        generator = b.generator;
    }

    public static Builder builder() { return new Builder(); }

    public Component m_40786_() { return title; }

    // Host: runs the tab's generator and returns the stacks in the order it gave them.
    public List<ItemStack> items(boolean hasPermissions) {
        List<ItemStack> out = new ArrayList<>();
        generator.m_257865_(new ItemDisplayParameters(hasPermissions), out::add);
        return out;
    }

    public static class Builder {
        private Component title;
        private DisplayItemsGenerator generator = (params, out) -> { };

        public Builder m_257941_(Component title) { this.title = title; return this; }

        // The icon is only drawn by the creative screen, which the host does not have.
        public Builder m_257737_(Supplier<ItemStack> icon) { return this; }

        public Builder m_257501_(DisplayItemsGenerator generator) { this.generator = generator; return this; }

        public CreativeModeTab m_257652_() { return new CreativeModeTab(this); }
    }

    public interface DisplayItemsGenerator {
        void m_257865_(ItemDisplayParameters params, Output out);
    }

    public record ItemDisplayParameters(boolean hasPermissions) {
    }

    public interface Output {
        void m_246342_(ItemStack stack);

        default void m_246326_(ItemLike item) { m_246342_(new ItemStack(item)); }
    }
}
