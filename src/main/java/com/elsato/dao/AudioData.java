/*
 * Holds one byte array by reference in a public field.
 */
package com.elsato.dao;

public class AudioData {
    public byte[] bytes;

    public AudioData(byte[] bytes) {
        this.bytes = bytes;
    }
}
