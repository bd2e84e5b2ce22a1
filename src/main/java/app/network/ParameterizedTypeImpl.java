/*
 * Hand-built ParameterizedType that describes types such as AppResponseDto<Foo> at runtime. Java
 * picks the Class or the Type constructor from the argument's static type, and getRawType returns
 * whichever was set. Null type arguments become an empty array.
 */
package app.network;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ParameterizedTypeImpl implements ParameterizedType {

    public final Class rawClass;
    public final Type[] typeArguments;
    public final Type rawType;

    public ParameterizedTypeImpl(Class rawClass, Type[] typeArguments) {
        this.rawClass = rawClass;
        this.typeArguments = typeArguments == null ? new Type[0] : typeArguments;
        this.rawType = null;
    }

    public ParameterizedTypeImpl(Type rawType, Type[] typeArguments) {
        this.rawType = rawType;
        this.typeArguments = typeArguments == null ? new Type[0] : typeArguments;
        this.rawClass = null;
    }

    @Override
    public Type[] getActualTypeArguments() {
        return typeArguments;
    }

    @Override
    public Type getOwnerType() {
        return null;
    }

    @Override
    public Type getRawType() {
        return rawType == null ? rawClass : rawType;
    }

}
