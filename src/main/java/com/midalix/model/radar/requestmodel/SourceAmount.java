package com.midalix.model.radar.requestmodel;

import com.midalix.model.radar.LimitAmount;

/**
 * The amount a path payment takes from the sender.
 */
public class SourceAmount extends LimitAmount {
}
