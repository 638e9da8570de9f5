package com.microsoft.clarity.protocol;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Marker interface that only extends MessageLiteOrBuilder and adds no members.
 */
public interface ProtoMessageMarkerN extends MessageLiteOrBuilder {
}
