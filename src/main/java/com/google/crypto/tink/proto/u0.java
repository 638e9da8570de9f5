/*
 * Holds one message field, params_ (field number 1), of type y, in a protobuf-lite message.
 * Callers either parse serialized bytes with H or get a builder from G and set the field through
 * the builder's p. Before calling the private setter I, p copies the message it is editing, so a
 * message already shared is not changed. The runtime calls dynamicMethod for new instances,
 * builders, field layout, the default instance registered in the static block, and a parser
 * created on first use.
 */
package com.google.crypto.tink.proto;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

public final class u0 extends GeneratedMessageLite<u0, u0.b_2>
    implements com.google.crypto.tink.shaded.protobuf.MessageLiteOrBuilder {
  private u0() {
  }
  public static final int PARAMS_FIELD_NUMBER = 1;
  private y params_;
  /**
   * @return The params.
   */
  public y F() {
    // An unset field reads as y.E() instead of null, so callers of F need no null check.
    return params_ == null ? y.E() : params_;
  }
  /**
   * @param value The params to set.
   */
  private void I(y value) {
    // Rejecting null keeps params_ null only while the field has never been set.
    if (value == null) { throw new NullPointerException();
}
    params_ = value;
  }
  public static u0 H(
          com.google.crypto.tink.shaded.protobuf.ByteString data,
          com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static b_2 G() {
    return (b_2) DEFAULT_INSTANCE.createBuilder();
  }

  public static final class b_2 extends
          GeneratedMessageLite.Builder<
                  u0, b_2> implements
      com.google.crypto.tink.shaded.protobuf.MessageLiteOrBuilder {
    // Construct using com.google.crypto.tink.proto.u0.G()
    private b_2() {
      super(DEFAULT_INSTANCE);
    }

    /**
     * @param value The params to set.
     * @return This builder for chaining.
     */
    public b_2 p(y value) {
      // copyOnWrite must come before the setter, because the builder starts from DEFAULT_INSTANCE
      // and must not write into that shared object.
      copyOnWrite();
      ((u0) instance).I(value);
      return this;
    }

  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new u0();
      }
      case NEW_BUILDER: {
        return new b_2();
      }
      case BUILD_MESSAGE_INFO: {
        // Names of the message's fields, matched against the declared fields.
        Object[] objects = new Object[] {
          "params_",
        };
        String info =
            "";
        return newMessageInfo(
            DEFAULT_INSTANCE,
            info,
            objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.crypto.tink.shaded.protobuf.Parser<u0> parser = PARSER;
        if (parser == null) {
          // PARSER is volatile and is read again under the class lock, so callers that race on
          // first use still create just one parser.
          synchronized (u0.class) {
            parser = PARSER;
            if (parser == null) {
              PARSER = parser =
                  new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
            }
          }
        }
        return parser;
    }
      case GET_MEMOIZED_IS_INITIALIZED: {
        // Always reports the message as initialized, so no memoized flag is kept and the SET
        // request below just returns null.
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
    }
    // Reached for any method request not handled above.
    throw new UnsupportedOperationException();
  }


  private static final com.google.crypto.tink.proto.u0 DEFAULT_INSTANCE;
  static {
    // Registering the default instance lets parseFrom and createBuilder find it by class.
    DEFAULT_INSTANCE = new u0();
    GeneratedMessageLite.registerDefaultInstance(
      u0.class, DEFAULT_INSTANCE);
  }

  private static volatile com.google.crypto.tink.shaded.protobuf.Parser<u0> PARSER;

}
