/*
 * Checks that each target resolves to exactly its recipients: the console, operators, holders of a
 * permission, all players, one player, and a named list that can be changed.
 */
package com.ralrinix.ui.target;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import com.ralrinix.ui.Host;

import org.bukkit.entity.Player;
import org.junit.Test;

public class TargetTest {
    @Test
    public void eachTargetResolvesToExactlyItsRecipients() {
        Player op = Host.SERVER.join("TargetOp");
        Player holder = Host.SERVER.join("TargetHolder");
        op.setOp(true);
        holder.addPermission("target.test");
        assertEquals(Collections.singleton(Host.SERVER.getConsoleSender()), Target.CONSOLE.get());
        // Only TargetOp is made an operator, so OPS resolves to that one player.
        assertEquals(Collections.singleton(op), Target.OPS.get());
        assertEquals(Collections.singleton(holder), new PermTarget("target.test").get());
        assertTrue(Target.ALL.get().containsAll(Arrays.asList(op, holder)));
        assertEquals(Collections.singleton(op), Target.get(op).get());

        PlayerTarget named = new PlayerTarget("TargetOp", "TargetAway");
        // TargetAway never joined, so the named target resolves to the online TargetOp only.
        assertEquals(Collections.singleton(op), named.get());
        named.add(holder);
        named.remove("TargetOp");
        assertEquals(Collections.singleton(holder), named.get());
        named.clear();
        assertTrue(named.get().isEmpty());
    }
}
