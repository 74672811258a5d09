// Stand-in for the maker's Saura mod: SauraStorage, one player's expanded storage of 964 slots.
package local.saura;

import net.minecraft.world.SimpleContainer;

public class SauraStorage extends SimpleContainer {
    private final ExpandedData data;

    SauraStorage(ExpandedData data) {
        super(ExpandedData.SLOTS);
        this.data = data;
    }

    @Override
    public void m_6596_() {
        super.m_6596_();
        data.m_77762_();
    }
}
