package com.midalix.model.radar;

import java.io.Serializable;

/**
 * An account that this account refers (its entry in References).
 */
public class ReferenceHolder implements Serializable {
}
