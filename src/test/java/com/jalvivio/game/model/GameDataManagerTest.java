/*
 * Checks that GameDataManager.getInstanse hands back the same holder object on every call.
 */
package com.jalvivio.game.model;

import static org.junit.Assert.assertSame;

import org.junit.Test;

public class GameDataManagerTest {

	@Test
	public void getInstanseReturnsOneSharedHolder() {
		assertSame(GameDataManager.getInstanse(), GameDataManager.getInstanse());
	}
}
