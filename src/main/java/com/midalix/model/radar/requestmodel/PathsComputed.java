package com.midalix.model.radar.requestmodel;

import java.io.Serializable;

/**
 * One step of a computed payment path.
 */
public class PathsComputed implements Serializable {
}
