/*
 * A converter factory whose kind field selects one of three roles. Kind 0 supplies string
 * converters for request parameters. Kind 1 supplies converters for raw request and response
 * bodies, Void and Unit. Kind 2 unwraps Optional response types by asking the client for a
 * converter of the inner type. Outside its role, each method returns null, meaning no converter.
 * In the shown code, ApiClientFactory creates only kind 0.
 */
package app.kakao.api;

import app.net.adapter.BufferingBodyConverter;
import app.net.adapter.Converter;
import app.net.adapter.ConverterFactory;
import app.net.adapter.RequestBodyConverter;
import app.net.adapter.RestClient;
import app.net.adapter.StreamingBodyConverter;
import app.net.adapter.TypeUtils;
import app.net.adapter.UnitBodyConverter;
import app.net.adapter.VoidBodyConverter;

import collections.CollectionUtils2;

import http.RequestBody;
import http.ResponseBody;

import httpapi.Streaming;

import lambdas.MergedLambda;

import params.DateParam;
import params.MapParam;

import runtime.Intrinsics;

import wrappers.IndexedWrapper;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.Optional;

public final class ApiTypeAdapterFactory extends ConverterFactory {
    public final int kind;

    public ApiTypeAdapterFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Converter requestBodyConverter(Type type) {
        int kind = this.kind;
        RequestBodyConverter converter = null;
        switch (kind) {
            case 1:
                // Only RequestBody and its subtypes are passed through; any other type yields
                // null.
                return RequestBody.class.isAssignableFrom(TypeUtils.getRawType(type)) ? RequestBodyConverter.INSTANCE : converter;
            default:
                return null;
        }
    }

    @Override
    public final Converter responseBodyConverter(Type type, Annotation[] annotations, RestClient client) {
        int kind = this.kind;
        Converter converter = null;
        switch (kind) {
            case 1:
                if (type == ResponseBody.class) {
                    // The Streaming annotation on the method decides between the two raw body
                    // converters.
                    converter = TypeUtils.isAnnotationPresent(annotations, Streaming.class) ? StreamingBodyConverter.INSTANCE : BufferingBodyConverter.INSTANCE;
                } else if (type == Void.class) {
                    converter = VoidBodyConverter.INSTANCE;
                } else if (TypeUtils.isUnit(type)) {
                    converter = UnitBodyConverter.INSTANCE;
                }
                // Any other type, such as a model class, gets null here.
                return converter;
            case 2:
                if (TypeUtils.getRawType(type) == Optional.class) {
                    // For Optional<User>, the upper bound of argument 0 is User, so the client is
                    // asked for a User converter, and that converter is then wrapped.
                    Converter delegate = client.responseBodyConverter(TypeUtils.getParameterUpperBound(0, (ParameterizedType) type), annotations);
                    converter = new IndexedWrapper(delegate, 17);
                }
                return converter;
            default:
                return null;
        }
    }

    @Override
    public final Converter stringConverter(Type type, Annotation[] annotations, RestClient client) {
        int kind = this.kind;
        MergedLambda converter = null;
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(type, "type");
                Intrinsics.checkNotNullParameter(client, "retrofit");
                // String parameters need no conversion and get null.
                if (!Intrinsics.areEqual(type, String.class)) {
                    // Enums are checked before Date and Map, so any enum type gets converter 16.
                    if (type instanceof Class && ((Class) type).isEnum()) {
                        converter = new MergedLambda(16);
                    } else {
                        // A Date gets converter 17 only when one of its annotations is a
                        // DateParam. Without one, it falls through to the Map check, which fails
                        // for Date, and ends with converter 19.
                        boolean isDate = Intrinsics.areEqual(type, Date.class);
                        int i = 0;
                        if (isDate) {
                            ArrayList list = new ArrayList<>();
                            int length = annotations.length;
                            int i1 = 0;
                            while (i1 < length) {
                                Annotation annotation = annotations[i1];
                                i1++;
                                if (annotation instanceof DateParam) {
                                    list.add(annotation);
                                }
                            }
                            // Only the presence of the annotation matters; its values are not read
                            // here.
                            if ((DateParam) CollectionUtils2.firstOrNull(list) != null) {
                                return new MergedLambda(17);
                            }
                        }
                        // A parameterized Map such as Map<String, String> that carries a MapParam
                        // annotation gets converter 18; the raw Map class is not a
                        // ParameterizedType, so it skips this check.
                        if (type instanceof ParameterizedType
                                && Intrinsics.areEqual(((ParameterizedType) type).getRawType(), Map.class)) {
                            ArrayList list = new ArrayList<>();
                            int length = annotations.length;
                            // i is still 0 here because the Date loop counted with i1.
                            while (i < length) {
                                Annotation annotation = annotations[i];
                                i++;
                                if (annotation instanceof MapParam) {
                                    list.add(annotation);
                                }
                            }
                            if ((MapParam) CollectionUtils2.firstOrNull(list) != null) {
                                return new MergedLambda(18);
                            }
                        }
                        // Every remaining non-String type, including a Date or Map without its
                        // marker annotation, falls back to converter 19.
                        converter = new MergedLambda(19);
                    }
                }
                return converter;
            default:
                return null;
        }
    }
}
