package com.elsato.inteface;

/**
 * Told by HistoryAdapter when a row's more button is tapped.
 */
public interface HistoryItemDelegate {
    void ClickItemMoreMenu(int position);
}
