package com.google.crypto.tink.proto;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

public final class v extends GeneratedMessageLite<v, v.b_2>
    implements com.google.crypto.tink.shaded.protobuf.MessageLiteOrBuilder {

  /**
   * Field numbers 1 and 2 tag version_ and keyValue_ in the serialized form.
   */
  public static final int VERSION_FIELD_NUMBER = 1;
  private int version_;
  public static final int KEY_VALUE_FIELD_NUMBER = 2;
  /**
   * Starting at ByteString.EMPTY instead of null means G never returns null.
   */
  private com.google.crypto.tink.shaded.protobuf.ByteString keyValue_ = com.google.crypto.tink.shaded.protobuf.ByteString.EMPTY;

  private v() {
  }

  public int H() {
    return version_;
  }
  /**
   * Any int is stored as given; no range check is made on the version.
   */
  private void L(int value) {
    
    version_ = value;
  }

  public com.google.crypto.tink.shaded.protobuf.ByteString G() {
    return keyValue_;
  }
  private void K(com.google.crypto.tink.shaded.protobuf.ByteString value) {
    // Rejecting null keeps keyValue_ non-null at all times.
    if (value == null) { throw new NullPointerException(); }
    
    keyValue_ = value;
  }
  
  public static v J(
          com.google.crypto.tink.shaded.protobuf.ByteString data,
          com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
    // Throws InvalidProtocolBufferException when data does not parse as this message.
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static b_2 I() {
    return (b_2) DEFAULT_INSTANCE.createBuilder();
  }

  public static final class b_2 extends
          GeneratedMessageLite.Builder<
                  v, b_2> implements
      com.google.crypto.tink.shaded.protobuf.MessageLiteOrBuilder {
    // Construct using com.google.crypto.tink.proto.v.I()
    private b_2() {
      super(DEFAULT_INSTANCE);
    }

    /**
     * @return This builder for chaining.
     */
    public b_2 q(int value) {
      // Copying before each setter means that a message the builder already produced is not
      // changed by later edits.
      copyOnWrite();
      ((v) instance).L(value);
      return this;
    }

    /**
     * @return This builder for chaining.
     */
    public b_2 p(com.google.crypto.tink.shaded.protobuf.ByteString value) {
      copyOnWrite();
      ((v) instance).K(value);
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
        return new v();
      }
      case NEW_BUILDER: {
        return new b_2();
      }
      // The list has one name per declared field, in field-number order: version_ for 1, then
      // keyValue_ for 2.
      case BUILD_MESSAGE_INFO: {
          // Names of the message's fields, matched against the declared fields.
          Object[] objects = new Object[] {
              "version_",
              "keyValue_",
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
        com.google.crypto.tink.shaded.protobuf.Parser<v> parser = PARSER;
        // Double-checked locking: the volatile PARSER is read again inside the lock, so concurrent
        // first callers share one parser.
        if (parser == null) {
          synchronized (v.class) {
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
        // Always reports initialized, so SET_MEMOIZED_IS_INITIALIZED has nothing to store and
        // returns null.
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
    }
    // Reached for any method request not handled above.
    throw new UnsupportedOperationException();
  }

  private static final v DEFAULT_INSTANCE;
  static {
    // Registration lets parseFrom and createBuilder locate this default instance by class.
    DEFAULT_INSTANCE = new v();
    GeneratedMessageLite.registerDefaultInstance(
      v.class, DEFAULT_INSTANCE);
  }

  private static volatile com.google.crypto.tink.shaded.protobuf.Parser<v> PARSER;

}
