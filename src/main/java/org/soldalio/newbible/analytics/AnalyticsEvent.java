package org.soldalio.newbible.analytics;

/**
 * Logged under the constant's name in lower case.
 */
public enum AnalyticsEvent {
    OPEN_NOT_USED_NOTIFICATION,
    AD_LOAD_ERROR,
    AD_DO_LOAD,
    N_AD_HIDE
}
