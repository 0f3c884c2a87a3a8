package com.my.target;

/** The ad slot that the banners are for. */
public class SlotConfig {
    /**
     * The id is fixed at construction; nothing here changes it.
     */
    private final int slotId;

    public SlotConfig(int slotId) {
        this.slotId = slotId;
    }

    public int getSlotId() {
        return slotId;
    }
}
