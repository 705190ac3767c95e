/*
 * Wraps an ASN.1 set of algorithm entries, reads each element as a KeyAlgorithmInfo, and encodes
 * as the wrapped set itself.
 */
package crypto.asn1;

import asn1.Encodable;
import asn1.EncodableObject;
import asn1.EncodableSet;
import asn1.Primitive;

public final class CertificateSet extends EncodableObject {
    public EncodableSet sequence;

    @Override
    public final Primitive toASN1Object() {
        return sequence;
    }

    /**
     * Returns null for an empty set rather than throwing.
     */
    public final KeyAlgorithmInfo getFirst() {
        EncodableSet sequence = this.sequence;
        if (sequence.elements.size() == 0) {
            return null;
        }
        return KeyAlgorithmInfo.getInstance2((Encodable) sequence.elements.elementAt(0));
    }

    public final KeyAlgorithmInfo[] getAll() {
        EncodableSet sequence = this.sequence;
        KeyAlgorithmInfo[] infos = new KeyAlgorithmInfo[sequence.elements.size()];
        for (int i = 0; i != infos.length; i++) {
            infos[i] = KeyAlgorithmInfo.getInstance2((Encodable) sequence.elements.elementAt(i));
        }
        return infos;
    }

    /**
     * ExtensionList.hashCode uses this test to choose between reading every entry and reading only
     * the first.
     */
    public final boolean hasMultiple() {
        return sequence.elements.size() > 1;
    }
}
