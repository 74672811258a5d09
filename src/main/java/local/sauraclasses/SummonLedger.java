/*
 * Persists one lease per summoned companion, keyed by entity UUID, with its owner, expiry tick and
 * role. All leases live in one SavedData that get fetches under "saura_class_summons", reading it
 * with load or creating it with the constructor. track and prune call m_77762_ only when the map
 * really changes. load and m_7176_ share the Leases list layout.
 */
package local.sauraclasses;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

public final class SummonLedger extends SavedData {
    public final Map<UUID, Lease> leases = new HashMap<>();

    public record Lease(UUID owner, long expires, int role) {}

    public static SummonLedger get(MinecraftServer server) {
        return server.m_129783_().m_8895_().m_164861_(SummonLedger::load, SummonLedger::new, "saura_class_summons");
    }

    public void track(SoulCompanion entity) {
        if (entity.m_21805_() == null) return;
        var lease = new Lease(entity.m_21805_(), entity.expires, entity.role);
        // put returns the previous lease, and records compare by value, so tracking an unchanged
        // companion again does not call m_77762_.
        if (!lease.equals(leases.put(entity.m_20148_(), lease))) m_77762_();
    }

    public void prune(long now) {
        // A lease whose expiry equals now is already removed.
        if (leases.entrySet().removeIf(entry -> entry.getValue().expires <= now)) m_77762_();
    }

    public static SummonLedger load(CompoundTag tag) {
        SummonLedger ledger = new SummonLedger();
        for (Tag value : tag.m_128437_("Leases", 10)) {
            var lease = (CompoundTag) value;
            // Entries that lack either the Entity or the Owner UUID are dropped.
            if (lease.m_128403_("Entity") && lease.m_128403_("Owner"))
                ledger.leases.put(lease.m_128342_("Entity"), new Lease(lease.m_128342_("Owner"),
                        lease.m_128454_("Expires"), lease.m_128451_("Role")));
        }
        return ledger;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag values = new ListTag();
        for (var entry : leases.entrySet()) {
            CompoundTag lease = new CompoundTag();
            lease.m_128362_("Entity", entry.getKey());
            lease.m_128362_("Owner", entry.getValue().owner());
            lease.m_128356_("Expires", entry.getValue().expires());
            lease.m_128405_("Role", entry.getValue().role());
            values.add(lease);
        }
        tag.m_128365_("Leases", values);
        return tag;
    }
}
