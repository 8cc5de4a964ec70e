/*
 * Holds one byte array by reference in a public field.
 */
package com.elsato.dao;

public class FFTData {
    public byte[] bytes;

    public FFTData(byte[] bytes) {
        this.bytes = bytes;
    }
}
