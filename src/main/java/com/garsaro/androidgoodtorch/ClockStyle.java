/*
 * Clock styles in display order; the analog faces come first, and kClockLast only marks the count.
 */
package com.garsaro.androidgoodtorch;

/**
 * 时钟界面样式
 */
enum ClockStyle {
    kClockBlackRound,
    kClockBlueSquare,
    kClockWhiteRound,
    kClockBlueAlarm,
    kClockRedSquare,
    kClockDigitalBlackBg,
    kClockDigitalVerticalBlackBg,
    kClockDigital,
    kClockDigitalVertical,
    kClockLast
}
