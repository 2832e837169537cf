/*
 * Single callback invoked when a timed refresh of the view is due.
 */
package com.minovik.wealthflow.banner.listener;

public interface TimeUpRefreshListener {
    void timeUpRefreshView();
}
