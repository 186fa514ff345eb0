/*
 * Replacement for Huawei Pay's signing tool: SHA256withRSA over a request's or a result's non-empty
 * public fields but sign, sorted by name as name=value joined by &, with Base64 keys and signs.
 */
package com.huawei.android.hms.agent.pay;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;

public final class PaySignUtil {

    public static String getStringForSign(Object data) {
        Map<String, String> sorted = new TreeMap<String, String>();
        try {
            for (Field field : data.getClass().getFields()) {
                Object value = field.get(data);
                if (!Modifier.isStatic(field.getModifiers()) && !"sign".equals(field.getName())
                        && value != null && !value.toString().isEmpty()) {
                    sorted.put(field.getName(), value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            content.append(content.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
        }
        return content.toString();
    }

    /** Base64 SHA256withRSA sign made with a Base64 PKCS#8 key; null when the key can't be read. */
    public static String rsaSign(String content, String privateKey) {
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(privateKey))));
            signature.update(content.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(signature.sign());
        } catch (Exception e) {
            return null;
        }
    }

    /** Whether the result's sign is valid for a Base64 X.509 public key; false on any failure. */
    public static boolean checkSign(Object result, String publicKey) {
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(publicKey))));
            signature.update(getStringForSign(result).getBytes(StandardCharsets.UTF_8));
            String sign = (String) result.getClass().getField("sign").get(result);
            return signature.verify(Base64.getDecoder().decode(sign));
        } catch (Exception e) {
            return false;
        }
    }
}
