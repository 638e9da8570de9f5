package com.microsoft.clarity.protocol;

import com.google.protobuf.z0;

/**
 * Marker interface that only extends z0 and adds no members.
 */
public interface ProtoMessageMarkerD extends z0 {
}
