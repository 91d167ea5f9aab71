/*
 * Checks SDSelectManager's two modes: single-must-one-selected keeps exactly one item chosen and
 * moves the choice on each new pick, while multi keeps each position's state on its own, even with
 * no items set.
 */
package com.raltedex.library.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;

public class SDSelectManagerTest {

    @Test
    public void singleMustOneSelectedKeepsExactlyOne() {
        SDSelectManager<String> manager = new SDSelectManager<String>();
        manager.setItems(Arrays.asList("a", "b", "c"));
        manager.setMode(SDSelectManager.Mode.SINGLE_MUST_ONE_SELECTED);
        manager.setSelected(0, true);
        // Selecting 2 after 0 moves the one selection, so 0 is cleared.
        manager.setSelected(2, true);
        assertFalse(manager.isSelected(0));
        assertEquals("c", manager.getSelectedItem());
        // Clearing the only selected item is refused in this mode, so c stays chosen.
        manager.setSelected(2, false);
        assertEquals("c", manager.getSelectedItem());
        // Selecting by value finds b at index 1 and clears c.
        manager.setSelected("b", true);
        assertTrue(manager.isSelected(1));
        assertFalse(manager.isSelected(2));
    }

    @Test
    public void multiKeepsEachPositionWithoutItems() {
        // No setItems here, so positions are tracked without any backing list.
        SDSelectManager<String> manager = new SDSelectManager<String>();
        manager.setMode(SDSelectManager.Mode.MULTI);
        manager.setSelected(0, true);
        manager.setSelected(2, true);
        assertTrue(manager.isSelected(0) && manager.isSelected(2));
        manager.setSelected(0, false);
        assertFalse(manager.isSelected(0));
        assertTrue(manager.isSelected(2));
    }
}
