/*
 * Mod entry point with an empty initializer; it holds a shared logger named simplecalculator.
 */
package com.sylania;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SimpleCalculator implements ModInitializer {
	public static final Logger LOGGER = LoggerFactory.getLogger("simplecalculator");

	@Override
	public void onInitialize() {
	}
}
