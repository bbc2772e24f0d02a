/*
 * Immutable value holding an assertion's key id, signature, authenticator data and client data
 * JSON as strings, compared, hashed and printed over all four fields.
 */
package auth;

import app.core.CodeUtils;

import kotlin.jvm.internal.Intrinsics;

public final class AuthenticatorAssertion {

    public final String keyId;

    public final String signature;

    public final String authenticatorData;

    public final String clientDataJSON;

    public AuthenticatorAssertion(String keyId, String signature, String authenticatorData, String clientDataJSON) {
        this.keyId = keyId;
        this.signature = signature;
        this.authenticatorData = authenticatorData;
        this.clientDataJSON = clientDataJSON;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof AuthenticatorAssertion) {
            AuthenticatorAssertion authenticatorAssertion = (AuthenticatorAssertion) obj;
            // Equal only when every field matches; Intrinsics.areEqual compares with equals and
            // treats two nulls as equal.
            return Intrinsics.areEqual(this.keyId, authenticatorAssertion.keyId) && Intrinsics.areEqual(this.signature, authenticatorAssertion.signature) && Intrinsics.areEqual(this.authenticatorData, authenticatorAssertion.authenticatorData) && Intrinsics.areEqual(this.clientDataJSON, authenticatorAssertion.clientDataJSON);
        }
        return false;
    }

    public final int hashCode() {
        // Starts from keyId's hash times 31, folds in signature and then authenticatorData through
        // CodeUtils.hashCombine with multiplier 31, and adds clientDataJSON's hash last, so equal
        // assertions give equal hashes.
        return this.clientDataJSON.hashCode() + CodeUtils.hashCombine(this.authenticatorData, CodeUtils.hashCombine(this.signature, this.keyId.hashCode() * 31, 31), 31);
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("AuthenticatorAssertion(keyId=");
        builder.append(this.keyId);
        builder.append(", signature=");
        builder.append(this.signature);
        builder.append(", authenticatorData=");
        builder.append(this.authenticatorData);
        builder.append(", clientDataJSON=");
        // The last field and the closing parenthesis are passed to CodeUtils.appendSuffix, whose
        // result is the returned text.
        return CodeUtils.appendSuffix(builder, this.clientDataJSON, ')');
    }
}
