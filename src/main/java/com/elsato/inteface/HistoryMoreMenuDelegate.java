package com.elsato.inteface;

/**
 * Told by MoreSheet which of its actions was tapped.
 */
public interface HistoryMoreMenuDelegate {
    void ClickPlay();

    void ClickShare();

    void ClickEditor();

    void ClickDelete();

    void ClickCancel();
}
