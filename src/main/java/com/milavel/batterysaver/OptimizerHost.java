/*
 * Only carries a final reference to the activity, fixed at construction.
 */
package com.milavel.batterysaver;

/**
 * Hands the Optimize screen to CheckRunnable.
 */
class OptimizerHost {

	final OptimizeActivity activity;

	OptimizerHost(OptimizeActivity optimizeactivity) {
		super();
		activity = optimizeactivity;
	}
}
