/*
 * Immutable value holding an attestation's key id, client data JSON and attestation object as
 * strings, compared, hashed and printed over all three fields.
 */
package auth;

import app.core.CodeUtils;

import kotlin.jvm.internal.Intrinsics;

public final class AuthenticatorAttestation {

    public final String keyId;

    public final String clientDataJSON;

    public final String attestationObject;

    public AuthenticatorAttestation(String keyId, String clientDataJSON, String attestationObject) {
        this.keyId = keyId;
        this.clientDataJSON = clientDataJSON;
        this.attestationObject = attestationObject;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof AuthenticatorAttestation) {
            AuthenticatorAttestation authenticatorAttestation = (AuthenticatorAttestation) obj;
            // Equal only when all three fields match under Intrinsics.areEqual, which treats two
            // nulls as equal.
            return Intrinsics.areEqual(this.keyId, authenticatorAttestation.keyId) && Intrinsics.areEqual(this.clientDataJSON, authenticatorAttestation.clientDataJSON) && Intrinsics.areEqual(this.attestationObject, authenticatorAttestation.attestationObject);
        }
        return false;
    }

    public final int hashCode() {
        // Seeds with keyId's hash times 31, folds in clientDataJSON through CodeUtils.hashCombine
        // with multiplier 31 and adds attestationObject's hash, so the result agrees with equals.
        return this.attestationObject.hashCode() + CodeUtils.hashCombine(this.clientDataJSON, this.keyId.hashCode() * 31, 31);
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("AuthenticatorAttestation(keyId=");
        builder.append(this.keyId);
        builder.append(", clientDataJSON=");
        builder.append(this.clientDataJSON);
        builder.append(", attestationObject=");
        // attestationObject and the closing parenthesis go through CodeUtils.appendSuffix, which
        // returns the finished text.
        return CodeUtils.appendSuffix(builder, this.attestationObject, ')');
    }
}
