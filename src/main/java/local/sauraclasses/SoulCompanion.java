/*
 * A summoned tameable companion that takes the look and size of another entity type and fights the
 * owner's enemies. It vanishes when its time runs out or when the owner's class stops matching its
 * role. The source id, visual tag and clamped size live in synced entity data, so both sides
 * compute the same dimensions. Server ticks keep it tracked by Summons, pull it to the owner
 * across levels and distance, and fly ender-dragon forms. Removal clears its lease in
 * SummonLedger. A level-100 owner may ride a role-4 companion at least 1.4 wide and steer it with
 * their own input.
 */
package local.sauraclasses;

import local.sauraclasses.rpg.PlayerProgress;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.FollowOwnerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtTargetGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

public final class SoulCompanion
        extends TamableAnimal {

    /**
     * Id of the entity type the companion imitates. m_7327_ and m_8119_ test it as text, for
     * skeleton, zombie and the ender dragon.
     */
    private static final EntityDataAccessor<String>
            SOURCE =
            SynchedEntityData
                    .m_135353_(
                            SoulCompanion.class,
                            EntityDataSerializers.f_135030_
                    );

    /**
     * Extra tag set through source() and saved as Visual; nothing else in this class reads it.
     */
    private static final EntityDataAccessor<CompoundTag>
            VISUAL =
            SynchedEntityData
                    .m_135353_(
                            SoulCompanion.class,
                            EntityDataSerializers.f_135042_
                    );

    /**
     * Width and height are synced so m_6972_ gives the same box on both sides; source() keeps them
     * within 0.3..5 and 0.4..5.
     */
    private static final EntityDataAccessor<Float>
            WIDTH =
            SynchedEntityData
                    .m_135353_(
                            SoulCompanion.class,
                            EntityDataSerializers.f_135029_
                    );

    private static final EntityDataAccessor<Float>
            HEIGHT =
            SynchedEntityData
                    .m_135353_(
                            SoulCompanion.class,
                            EntityDataSerializers.f_135029_
                    );

    /**
     * Tick at which the companion expires, compared on each server tick with m_46467_ of the
     * server's m_129783_ level. Left at 0, the companion is removed on its first server tick.
     */
    public long expires;

    /**
     * Owner's class level; at 100 a large enough companion can be ridden.
     */
    public int summonLevel = 1;

    /**
     * Compared with the ordinal of the owner's Powers.kind every 10 ticks. A value of 4 also gates
     * the night damage bonus and riding. It is read back from save without clamping.
     */
    public int role =
            4;

    public SoulCompanion(
            EntityType<? extends SoulCompanion> type,
            Level level
    ) {

        super(
                type,
                level
        );

        m_21530_();

        m_274367_(
                1.5F
        );

    }

    /**
     * Defaults until source() is called: a zombie form, an empty visual tag, and a size of 0.8 by
     * 1.4.
     */
    @Override
    protected void m_8097_() {

        super.m_8097_();

        f_19804_.m_135372_(
                SOURCE,
                "minecraft:zombie"
        );

        f_19804_.m_135372_(
                VISUAL,
                new CompoundTag()
        );

        f_19804_.m_135372_(
                WIDTH,
                0.8F
        );

        f_19804_.m_135372_(
                HEIGHT,
                1.4F
        );

    }

    /**
     * Sets the whole form in one step and calls m_6210_ so the new size applies at once. A width
     * of 7 is stored as 5 and a width of 0.1 as 0.3. The visual tag is stored as returned by
     * m_6426_.
     */
    public void source(
            String id,
            CompoundTag visual,
            float width,
            float height
    ) {

        f_19804_.m_135381_(
                SOURCE,
                id
        );

        f_19804_.m_135381_(
                VISUAL,
                visual
                        .m_6426_()
        );

        f_19804_.m_135381_(
                WIDTH,
                Math.max(
                        0.3F,
                        Math.min(
                                5F,
                                width
                        )
                )
        );

        f_19804_.m_135381_(
                HEIGHT,
                Math.max(
                        0.4F,
                        Math.min(
                                5F,
                                height
                        )
                )
        );

        m_6210_();

    }

    public String sourceType() {

        return f_19804_.m_135370_(
                SOURCE
        );

    }

    public CompoundTag visual() {

        return f_19804_.m_135370_(
                VISUAL
        );

    }

    /**
     * Built from the synced values, so a width or height change needs m_6210_ before it shows.
     */
    @Override
    public EntityDimensions m_6972_(
            Pose pose
    ) {

        return EntityDimensions
                .m_20395_(
                        f_19804_.m_135370_(
                                WIDTH
                        ),
                        f_19804_.m_135370_(
                                HEIGHT
                        )
                );

    }

    /**
     * Reruns m_6210_ when WIDTH or HEIGHT changes through this hook. This covers values that
     * change without passing through source().
     */
    @Override
    public void m_7350_(
            EntityDataAccessor<?> accessor
    ) {

        super.m_7350_(
                accessor
        );

        if (
                accessor == WIDTH
                        ||
                        accessor == HEIGHT
        ) {

            m_6210_();

        }

    }

    /**
     * The 6D set on Attributes.f_22281_ is the base amount m_7327_ reads for each hit.
     */
    public static AttributeSupplier.Builder attributes() {

        return Animal
                .m_21552_()
                .m_22268_(
                        Attributes.f_22276_,
                        40D
                )
                .m_22268_(
                        Attributes.f_22279_,
                        0.30D
                )
                .m_22268_(
                        Attributes.f_22281_,
                        6D
                )
                .m_22268_(
                        Attributes.f_22277_,
                        32D
                );

    }

    /**
     * Lower numbers come first. Melee at speed 1.2 outranks following the owner, which starts
     * beyond 8 and stops within 3; strolling and looking fill idle time. Targets come from whoever
     * hurts the owner, then whoever the owner hurts, then the nearest Monster.
     */
    @Override
    protected void m_8099_() {

        f_21345_.m_25352_(
                0,
                new FloatGoal(
                        this
                )
        );

        f_21345_.m_25352_(
                1,
                new MeleeAttackGoal(
                        this,
                        1.2,
                        true
                )
        );

        f_21345_.m_25352_(
                2,
                new FollowOwnerGoal(
                        this,
                        1.1,
                        8F,
                        3F,
                        false
                )
        );

        f_21345_.m_25352_(
                5,
                new WaterAvoidingRandomStrollGoal(
                        this,
                        0.7
                )
        );

        f_21345_.m_25352_(
                7,
                new RandomLookAroundGoal(
                        this
                )
        );

        f_21346_.m_25352_(
                0,
                new OwnerHurtByTargetGoal(
                        this
                )
        );

        f_21346_.m_25352_(
                1,
                new OwnerHurtTargetGoal(
                        this
                )
        );

        f_21346_.m_25352_(
                2,
                new NearestAttackableTargetGoal<>(
                        this,
                        Monster.class,
                        true
                )
        );

    }

    /**
     * Refuses every target unless m_269323_ is a ServerPlayer and Powers.enemy calls the target
     * that player's enemy; only then does the inherited check run.
     */
    @Override
    public boolean m_6779_(
            LivingEntity target
    ) {

        if (
                !(
                        m_269323_()
                                instanceof
                                ServerPlayer player
                )
                        ||
                        !Powers.enemy(
                                player,
                                target
                        )
        ) {

            return false;

        }

        return super.m_6779_(
                target
        );

    }

    /**
     * Deals damage through Powers.hit in the owner's name instead of the inherited attack, and
     * only to LivingEntity targets that Powers.enemy accepts.
     */
    @Override
    public boolean m_7327_(
            Entity entity
    ) {

        if (
                !(
                        entity
                                instanceof
                                LivingEntity target
                )
                        ||
                        !(
                                m_269323_()
                                        instanceof
                                        ServerPlayer player
                        )
        ) {

            return false;

        }

        if (
                !Powers.enemy(
                        player,
                        target
                )
        ) {

            return false;

        }

        // The base of 6 from attributes becomes 7.2 with the bonus below.
        float amount =
                (float)
                        m_21133_(Attributes.f_22281_);

        // Night bonus while the owner holds the necromancer weapon.
        if (
                role
                        == 4
                        &&
                        player.m_21205_()
                                .m_150930_(
                                        ClassesMod.GEAR
                                                .get(
                                                        Kind.NECROMANCER.weapon
                                                )
                                                .get()
                                )
                        &&
                        m_9236_()
                                .m_46462_()
        ) {

            amount *=
                    1.2F;

        }

        boolean hit =
                Powers.hit(
                        player,
                        target,
                        amount
                );

        // The substring tests also match ids such as minecraft:wither_skeleton or
        // minecraft:zombie_villager. The owner receives m_5634_ of ranks[89] × 0.2, for example
        // 2.0 when that rank is 10.
        if (
                hit
                        &&
                        (
                                sourceType()
                                        .contains(
                                                "skeleton"
                                        )
                                        ||
                                        sourceType()
                                                .contains(
                                                        "zombie"
                                                )
                        )
        ) {

            player.m_5634_(
                    PlayerProgress
                            .get(player)
                            .ranks[89]
                            * 0.2F
            );

        }

        return hit;

    }

    /**
     * Server-only work runs in this order: Summons tracking every 20 ticks, expiry, owner checks
     * every 10 ticks, then movement for dragon forms.
     */
    @Override
    public void m_8119_() {

        super.m_8119_();

        // The client returns here, so the ServerLevel cast below runs only on the server.
        if (m_9236_().f_46443_) {

            return;

        }

        ServerLevel level =
                (ServerLevel) m_9236_();

        if (
                f_19797_
                        %
                        20
                        ==
                        0
        ) {

            Summons.track(
                    this
            );

        }

        // Expiry takes priority over the rest of the tick: a burst 0.8 above the entity position,
        // then removal and return.
        if (
                level
                        .m_7654_()
                        .m_129783_()
                        .m_46467_()
                        >= expires
        ) {

            Powers.burst(
                    level,
                    m_20182_()
                            .m_82520_(
                                    0,
                                    0.8,
                                    0
                            ),
                    0x71ff9a,
                    8
            );

            m_146870_();

            return;

        }

        // Skipped when m_21805_ is null. If no player with that id is found, the companion is left
        // alone this time.
        if (
                f_19797_
                        %
                        10
                        ==
                        0
                        &&
                        m_21805_()
                                != null
        ) {

            ServerPlayer owner =
                    level
                            .m_7654_()
                            .m_6846_()
                            .m_11259_(
                                    m_21805_()
                            );

            if (
                    owner
                            != null
            ) {

                // Leaves once the owner's class no longer matches its role.
                if (
                        Powers.kind(
                                owner
                        )
                                == null
                                ||
                                Powers.kind(
                                        owner
                                )
                                        .ordinal()
                                        != role
                ) {

                    m_146870_();

                    return;

                }

                // If the owner is in another level, m_5489_ moves the companion there and the
                // result is placed 2 blocks along x from the owner. The rest of this tick is
                // skipped.
                if (
                        owner.m_9236_()
                                != m_9236_()
                ) {

                    Entity moved =
                            m_5489_(
                                    owner
                                            .m_284548_()
                            );

                    if (
                            moved
                                    != null
                    ) {

                        moved.m_6021_(
                                owner.m_20185_()
                                        + 2,
                                owner.m_20186_(),
                                owner.m_20189_()
                        );

                    }

                    return;

                }

                // When m_20280_ exceeds 1024 and m_20160_ is false, the companion jumps 2 blocks
                // from the owner via m_122030_. It does so only if that block passes m_60795_ and
                // the block below passes m_280296_; otherwise it waits for a later check.
                if (
                        m_20280_(
                                owner
                        )
                                > 1024
                                &&
                                !m_20160_()
                ) {

                    BlockPos place =
                            owner.m_20183_()
                                    .m_122030_(
                                            2
                                    );

                    if (
                            level
                                    .m_8055_(
                                            place
                                    )
                                    .m_60795_()
                                    &&
                                    level
                                            .m_8055_(
                                                    place.m_7495_()
                                            )
                                            .m_280296_()
                    ) {

                        m_6021_(
                                place.m_123341_()
                                        + 0.5,
                                place.m_123342_(),
                                place.m_123343_()
                                        + 0.5
                        );

                    }

                }

            }

        }

        // A dragon form with a target and m_20160_ false ignores gravity and heads for the
        // target's m_146892_ point.
        if (
                sourceType()
                        .equals(
                                "minecraft:ender_dragon"
                        )
                        &&
                        m_5448_()
                                != null
                        &&
                        !m_20160_()
        ) {

            m_20242_(
                    true
            );

            Vec3 move =
                    m_5448_()
                            .m_146892_()
                            .m_82546_(
                                    m_20182_()
                            );

            // 9 is the squared length, so beyond 3 blocks it keeps moving at 0.25 per tick. Within
            // that range it calls m_7327_ directly on every such tick, outside the melee goal.
            if (
                    move.m_82556_()
                            >
                            9
            ) {

                m_20256_(
                        move
                                .m_82541_()
                                .m_82490_(
                                        0.25
                                )
                );

            } else {

                m_7327_(
                        m_5448_()
                );

            }

        } else {

            // In every other case m_20242_ follows m_20160_, so a dragon form that loses its
            // target stops floating.
            m_20242_(
                    m_20160_()
            );

        }

    }

    /**
     * The lease is dropped only on the server and only when reason.m_146965_ is true. m_77762_
     * runs only if a lease under this UUID existed, so a removal that finds none leaves the ledger
     * unmarked.
     */
    @Override
    public void m_142687_(
            Entity.RemovalReason reason
    ) {

        if (
                !m_9236_().f_46443_
                        &&
                        reason
                                .m_146965_()
                        &&
                        m_9236_() instanceof ServerLevel level
        ) {

            SummonLedger ledger =
                    SummonLedger.get(
                            level.m_7654_()
                    );

            if (
                    ledger.leases
                            .remove(
                                    m_20148_()
                            )
                            != null
            ) {

                ledger.m_77762_();

            }

        }

        super.m_142687_(
                reason
        );

    }

    @Override
    public boolean m_6898_(
            ItemStack stack
    ) {

        // Returns false for every stack.
        return false;

    }

    @Override
    public AgeableMob m_142606_(
            ServerLevel level,
            AgeableMob mate
    ) {

        // Never produces offspring.
        return null;

    }

    @Override
    public boolean m_142535_(
            float distance,
            float speed,
            DamageSource source
    ) {

        // Returns false whatever the distance, speed or source.
        return false;

    }

    @Override
    public InteractionResult m_6071_(
            Player player,
            InteractionHand hand
    ) {

        // Checked only on the server, and the clicking player must pass m_21830_. The default
        // 0.8-wide form fails the width test while a 1.4-wide one passes; anything that fails
        // falls back to the inherited handling.
        if (
                !m_9236_().f_46443_
                        &&
                        m_21830_(
                                player
                        )
                        // Only a wide enough level-100 companion of role 4 can be ridden.
                        &&
                        role
                        == 4
                        &&
                        summonLevel
                        >= 100
                        &&
                        m_20205_()
                        >= 1.4
        ) {

            player.m_20329_(
                    this
            );

            return InteractionResult.SUCCESS;

        }

        return super.m_6071_(
                player,
                hand
        );

    }

    /**
     * Only an owning Player in the m_146895_ position steers; any other rider gives null.
     */
    @Override
    public LivingEntity m_6688_() {

        return
                m_146895_() instanceof Player player
                        &&
                        m_21830_(
                                player
                        )
                        ? player
                        : null;

    }

    /**
     * Copies the rider's yaw to the entity and to both f_20883_ and f_20885_, so the whole model
     * turns with the rider.
     */
    @Override
    protected void m_274498_(
            Player rider,
            Vec3 input
    ) {

        super.m_274498_(
                rider,
                input
        );

        m_146922_(
                rider.m_146908_()
        );

        f_20883_ =
                m_146908_();

        f_20885_ =
                m_146908_();

    }

    /**
     * Sideways input is scaled by 0.4 and forward input is passed through. Only dragon forms get
     * vertical input, taken from the rider's pitch: -30 gives 0.25, 30 gives -0.25, and 0 gives
     * none.
     */
    @Override
    protected Vec3 m_274312_(
            Player rider,
            Vec3 input
    ) {

        return new Vec3(
                rider.f_20900_ * 0.4,
                sourceType()
                        .equals(
                                "minecraft:ender_dragon"
                        )
                        ? -Math.sin(
                        Math.toRadians(
                                rider.m_146909_()
                        )
                )
                        * 0.5
                        : 0,
                rider.f_20902_
        );

    }

    @Override
    protected float m_245547_(
            Player rider
    ) {

        // Fixed at 0.3, whatever the companion's attributes.
        return
                0.3F;

    }

    @Override
    public double m_6048_() {

        // The rider offset scales with height: 1.4 gives 0.49 and 5 gives 2.65, while 0.4 would
        // give -0.11, so the floor of 0.4 applies.
        return
                Math.max(
                        0.4,
                        m_20206_()
                                * 0.6
                                - 0.35
                );

    }

    /**
     * Saves form, size, expiry, level and role under the keys m_7378_ reads back.
     */
    @Override
    public void m_7380_(
            CompoundTag tag
    ) {

        super.m_7380_(
                tag
        );

        tag.m_128359_(
                "Source",
                sourceType()
        );

        tag.m_128365_(
                "Visual",
                visual()
        );

        tag.m_128350_(
                "Width",
                m_20205_()
        );

        tag.m_128350_(
                "Height",
                m_20206_()
        );

        tag.m_128356_(
                "Expires",
                expires
        );

        tag.m_128405_(
                "ClassLevel",
                summonLevel
        );

        tag.m_128405_(
                "Role",
                role
        );

    }

    @Override
    public void m_7378_(
            CompoundTag tag
    ) {

        super.m_7378_(
                tag
        );

        // Loading goes through source(), so stored sizes are clamped again and the dimensions
        // refreshed.
        source(
                tag.m_128461_(
                        "Source"
                ),
                tag.m_128469_(
                        "Visual"
                ),
                tag.m_128457_(
                        "Width"
                ),
                tag.m_128457_(
                        "Height"
                )
        );

        expires =
                tag.m_128454_(
                        "Expires"
                );

        // ClassLevel is clamped to 1..100, while Role below is taken as stored.
        summonLevel =
                Math.max(
                        1,
                        Math.min(
                                100,
                                tag.m_128451_(
                                        "ClassLevel"
                                )
                        )
                );

        role =
                tag.m_128451_(
                        "Role"
                );

    }

    /**
     * Does nothing and does not call the inherited version.
     */
    @Override
    protected void m_7472_(
            DamageSource source,
            int looting,
            boolean hit
    ) {

    }

    /**
     * Forge's NetworkHooks builds the spawn packet for this entity.
     */
    @Override
    public Packet<ClientGamePacketListener> m_5654_() {

        return NetworkHooks
                .getEntitySpawningPacket(
                        this
                );

    }

}
