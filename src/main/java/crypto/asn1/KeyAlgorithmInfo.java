/*
 * Pairs an algorithm object identifier with its parameters, reading and writing them as a
 * two-element ASN.1 sequence in that order.
 */
package crypto.asn1;

import asn1.DefiniteLengthSequence;
import asn1.Encodable;
import asn1.EncodableObject;
import asn1.ObjectIdentifier;
import asn1.Primitive;
import asn1.Sequence;

import com.evbetor.app.ui.authorization.email.EncodableVector;

public final class KeyAlgorithmInfo extends EncodableObject {
    public ObjectIdentifier algorithm;
    public Encodable parameters;

    /**
     * Returns the same instance when given a KeyAlgorithmInfo. Otherwise element 0 must be an
     * ObjectIdentifier or the cast throws, and element 1 becomes parameters. Null throws
     * IllegalArgumentException.
     */
    public static KeyAlgorithmInfo getInstance2(Encodable obj) {
        if (obj instanceof KeyAlgorithmInfo) {
            return (KeyAlgorithmInfo) obj;
        }
        if (obj != null) {
            Sequence signedData = Sequence.getInstance(obj);
            KeyAlgorithmInfo info = new KeyAlgorithmInfo();
            info.algorithm = (ObjectIdentifier) signedData.getObjectAt(0);
            info.parameters = signedData.getObjectAt(1);
            return info;
        }
        throw new IllegalArgumentException("null value in getInstance()");
    }

    @Override
    public final Primitive toASN1Object() {
        EncodableVector vector = new EncodableVector(7);
        vector.add(algorithm);
        vector.add(parameters);
        return new DefiniteLengthSequence(vector, 0);
    }
}
