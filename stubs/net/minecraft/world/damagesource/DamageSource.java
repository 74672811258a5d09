// Stand-in for Minecraft 1.20.1 (host): DamageSource, a damage type with its direct and causing entities.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final Holder<DamageType> type;
    private final Entity direct;
    private final Entity causing;

    public DamageSource(Holder<DamageType> type, Entity direct, Entity causing) {
        this.type = type;
        this.direct = direct;
        this.causing = causing;
    }

    public DamageSource(Holder<DamageType> type) {
        this(type, null, null);
    }

    public Holder<DamageType> m_269150_() { return type; }

    public Entity m_7639_() { return causing; }

    public Entity m_7640_() { return direct; }

    public boolean m_276093_(ResourceKey<DamageType> key) { return type.m_203543_().orElse(null) == key; }

    public boolean m_269533_(TagKey<DamageType> tag) {
        // Checks the tag's own id list, not the tags bound to the holder as vanilla does.
        return type.m_203543_().map(k -> tag.contains(k.m_135782_())).orElse(false);
    }

    @Override
    public String toString() { return "DamageSource (" + type.m_203334_().msgId() + ")"; }
}
