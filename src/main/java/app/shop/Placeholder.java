package app.shop;

public final class Placeholder {
}
