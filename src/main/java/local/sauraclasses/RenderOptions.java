/*
 * Builds a Forge config spec with two client options: spell detail from 0 to 2, defaulting to 2,
 * and spell volume from 0.0 to 1.0, defaulting to 0.7.
 */
package local.sauraclasses;

import net.minecraftforge.common.ForgeConfigSpec;

/** Client presentation switches for spell visuals and sound. */
public final class RenderOptions {
  public static final ForgeConfigSpec SPEC;
  public static final ForgeConfigSpec.IntValue DETAIL;
  public static final ForgeConfigSpec.DoubleValue VOLUME;

  static {
    ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
    DETAIL = builder.comment("0 minimal, 1 reduced, 2 full. Damage and timings never depend on visual quality.")
        .defineInRange("spellDetail", 2, 0, 2);
    VOLUME = builder.comment("Spell sound volume, also affected by Minecraft Players volume.")
        .defineInRange("spellVolume", 0.7, 0.0, 1.0);
    // Built only after both values are defined, since the spec holds the entries defined before
    // build.
    SPEC = builder.build();
  }
}
