package com.example;

/**
 * How urgent a spoken prompt is: HIGH is spoken at once, cutting off what is being spoken.
 */
public enum VoicePriority {
    HIGH
}
