package com.example;

/**
 * HIGH is spoken at once, cutting off what is being spoken; NORMAL waits its turn.
 */
public enum VoicePriority {
    HIGH, NORMAL
}
