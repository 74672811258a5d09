// Stand-in for the maker's LifeLevels mod: AdventureData, the people of a server with their party, clan, friends and blocked players.
package local.lifelevels;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.server.MinecraftServer;

public final class AdventureData {
    private static final Map<MinecraftServer, AdventureData> SERVERS = new WeakHashMap<>();
    private final Map<UUID, Person> people = new HashMap<>();

    public static final class Person {
        UUID party;
        String clan;
        final Set<UUID> friends = new HashSet<>();
        final Set<UUID> blocked = new HashSet<>();
    }

    public static AdventureData get(MinecraftServer server) {
        return SERVERS.computeIfAbsent(server, s -> new AdventureData());
    }

    public Person person(UUID id) { return people.computeIfAbsent(id, k -> new Person()); }

    public void party(UUID player, UUID party) { person(player).party = party; }

    public void clan(UUID player, String clan) { person(player).clan = clan; }

    public void friend(UUID player, UUID other) { person(player).friends.add(other); }

    public void block(UUID player, UUID other) { person(player).blocked.add(other); }
}
