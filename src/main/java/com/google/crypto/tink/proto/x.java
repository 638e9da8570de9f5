/*
 * A protocol-buffer lite message carrying an int version and a ByteString keyValue_, created
 * through the nested builder b_2 (from I) or parsed from bytes by J. Each builder setter first
 * calls copyOnWrite and then a private setter on the builder's instance, so only builders mutate
 * messages. dynamicMethod supplies the runtime with new instances, builders, the field layout and
 * a parser that is created once and shared.
 */
package com.google.crypto.tink.proto;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

public final class x extends GeneratedMessageLite<x, x.b_2> implements com.google.crypto.tink.shaded.protobuf.MessageLiteOrBuilder {
    public static final int KEY_VALUE_FIELD_NUMBER = 2;
    public static final int VERSION_FIELD_NUMBER = 1;
    private int version_;
    /**
     * Shared default prototype; builders and the parser start from it.
     */
    private static final x DEFAULT_INSTANCE = new x();
    /**
     * Starts as the empty ByteString, so G never returns null.
     */
    private com.google.crypto.tink.shaded.protobuf.ByteString keyValue_ = com.google.crypto.tink.shaded.protobuf.ByteString.EMPTY;
    private static volatile com.google.crypto.tink.shaded.protobuf.Parser<x> PARSER;

    private x() {
    }

    static {
        // Registration lets the protobuf runtime look up the default instance by class.
        GeneratedMessageLite.registerDefaultInstance(x.class, DEFAULT_INSTANCE);
    }

    public static final class b_2 extends GeneratedMessageLite.Builder<x, x.b_2> implements com.google.crypto.tink.shaded.protobuf.MessageLiteOrBuilder {
        private b_2() {
            super(x.DEFAULT_INSTANCE);
        }

        public x.b_2 q(int version) {
            // Copies the shared instance before mutating, so messages already built from this
            // builder stay unchanged.
            copyOnWrite();
            ((x) this.instance).L(version);
            return this;
        }

        public x.b_2 p(com.google.crypto.tink.shaded.protobuf.ByteString value) {
            copyOnWrite();
            ((x) this.instance).K(value);
            return this;
        }
    }

    public static x.b_2 I() {
        return (x.b_2) DEFAULT_INSTANCE.createBuilder();
    }

    public com.google.crypto.tink.shaded.protobuf.ByteString G() {
        return this.keyValue_;
    }

    private void K(com.google.crypto.tink.shaded.protobuf.ByteString value) {
        // getClass() throws NullPointerException on null, rejecting it before assignment.
        value.getClass();
        this.keyValue_ = value;
    }

    public int H() {
        return this.version_;
    }

    private void L(int value) {
        this.version_ = value;
    }

    public static x J(com.google.crypto.tink.shaded.protobuf.ByteString data, com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        // Throws InvalidProtocolBufferException on malformed input; absent fields keep their
        // defaults, version 0 and empty bytes.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    // Dispatches the generated-message operations requested by the runtime.
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object firstArg, Object secondArg) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new x();
            case NEW_BUILDER:
                return new x.b_2();
            case BUILD_MESSAGE_INFO:
                // The runtime binds these field names reflectively, so renaming version_ or
                // keyValue_ requires updating this array.
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"version_", "keyValue_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                com.google.crypto.tink.shaded.protobuf.Parser<x> parser = PARSER;
                // Double-checked locking on the volatile PARSER ensures concurrent callers share
                // one parser.
                if (parser == null) {
                    synchronized (x.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                // Always reports initialized, since no field is required.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
