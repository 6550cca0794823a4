package org.brinevia.basicallygraves;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.minecraft.class_1802;
import net.minecraft.class_1928;
import net.minecraft.class_2561;
import net.minecraft.class_2583;

import org.brinevia.basicallygraves.entity.GraveEntity;

public class DeathEventHandler {

    public static void register() {
        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> {
            // maybe we don't need it?
        });

        // Every path returns true, so death always goes ahead; this handler only adds a grave.
        ServerPlayerEvents.ALLOW_DEATH.register((player, damageSource, damageAmount) -> {

            // No grave is spawned when keepInventory is on or the inventory is empty.
            if(player.method_37908().method_8450().method_8355(class_1928.field_19389)
                    || player.method_31548().method_5442())
                return true;

            // The totem of undying is checked after this event: a totem in either hand keeps the items
            // with the player, for it to save them.
            if(player.method_6047().method_31574(class_1802.field_8288) || player.method_6079().method_31574(class_1802.field_8288))
                return true;

            GraveEntity grave = new GraveEntity(ModEntities.GRAVE_ENTITY, player.method_37908());
            //TODO: offset the position to the ground
            grave.method_5814(player.method_23317(), player.method_23318(), player.method_23321());
            grave.method_5665(class_2561.method_43470(player.method_5477().getString()).method_10862(class_2583.field_24360.method_36139(0xFF005A)));
            grave.method_5880(true);

            grave.fillInventoryFromPlayer(player);

            player.method_37908().method_8649(grave);

            // Cleared only after the grave has copied the items, so they are held by the grave
            // alone.
            player.method_31548().method_5448();

            return true;
        });
    }
}
