package com.google.crypto.tink.proto;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

public final class y extends GeneratedMessageLite<y, y.b_2> implements com.google.crypto.tink.shaded.protobuf.MessageLiteOrBuilder {
    private static final y DEFAULT_INSTANCE = new y();
    private static volatile com.google.crypto.tink.shaded.protobuf.Parser<y> PARSER;

    private y() {
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(y.class, DEFAULT_INSTANCE);
    }

    public static final class b_2 extends GeneratedMessageLite.Builder<y, y.b_2> implements com.google.crypto.tink.shaded.protobuf.MessageLiteOrBuilder {
        private b_2() {
            super(y.DEFAULT_INSTANCE);
        }
    }

    public static y E() {
        return DEFAULT_INSTANCE;
    }

    public static y F(com.google.crypto.tink.shaded.protobuf.ByteString data, com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    // Dispatches the generated-message operations requested by the runtime.
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object firstArg, Object secondArg) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new y();
            case NEW_BUILDER:
                return new y.b_2();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", (Object[]) null);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                com.google.crypto.tink.shaded.protobuf.Parser<y> parser = PARSER;
                if (parser == null) {
                    synchronized (y.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
