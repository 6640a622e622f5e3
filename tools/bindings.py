#!/usr/bin/env python3
"""Generates the view binding classes, one per layout, in the form the Android build generates them
(nl.teltenix.child.databinding.<Layout>Binding: inflate, bind, getRoot and a field per view with an id).
Usage: bindings.py <layout dir> <output source dir>"""
import os
import re
import sys
import xml.etree.ElementTree as ET

ANDROID = "{http://schemas.android.com/apk/res/android}"
PACKAGE = "nl.teltenix.child"
VIEW_PACKAGES = {"View": "android.view", "ViewStub": "android.view", "SurfaceView": "android.view",
                 "TextureView": "android.view", "WebView": "android.webkit"}


def camel(name, upper=False):
    parts = [p for p in re.split(r"_+", name) if p]
    text = parts[0] + "".join(p[:1].upper() + p[1:] for p in parts[1:])
    return text[:1].upper() + text[1:] if upper else text


def binding_name(layout):
    return camel(layout, upper=True) + "Binding"


def view_class(tag):
    if "." in tag:
        return tag
    return VIEW_PACKAGES.get(tag, "android.widget") + "." + tag


def views(node):
    for child in node:
        yield child
        yield from views(child)


def field_of(node):
    ref = node.get(ANDROID + "id", "")
    if not ref.startswith("@+id/") and not ref.startswith("@id/"):
        return None
    rid = ref.split("/", 1)[1]
    if node.tag == "include":
        return camel(rid), binding_name(node.get("layout").split("/", 1)[1]), rid, True
    if node.tag in ("fragment", "requestFocus", "tag"):
        return None
    return camel(rid), view_class(node.tag), rid, False


def generate(layout, root):
    name = binding_name(layout)
    merge = root.tag == "merge"
    root_type = "android.view.View" if merge else view_class(root.tag)
    fields, seen = [], set()
    root_field = None if merge else field_of(root)
    for node in views(root):
        f = field_of(node)
        if f and f[0] not in seen and (not root_field or f[0] != root_field[0]):
            seen.add(f[0])
            fields.append(f)
    lines = [f"package {PACKAGE}.databinding;", "",
             "import android.view.LayoutInflater;", "import android.view.View;",
             "import android.view.ViewGroup;", "import androidx.annotation.NonNull;",
             "import androidx.viewbinding.ViewBinding;", "import androidx.viewbinding.ViewBindings;",
             f"import {PACKAGE}.R;", "",
             f"public final class {name} implements ViewBinding {{",
             f"  @NonNull private final {root_type} rootView;"]
    if root_field:
        lines.append(f"  @NonNull public final {root_type} {root_field[0]};")
    for fname, ftype, _, _ in fields:
        lines.append(f"  @NonNull public final {ftype} {fname};")
    params = [f"{root_type} rootView"] + [f"{t} {n}" for n, t, _, _ in fields]
    lines.append(f"  private {name}({', '.join(params)}) {{")
    lines.append("    this.rootView = rootView;")
    if root_field:
        lines.append(f"    this.{root_field[0]} = rootView;")
    lines += [f"    this.{n} = {n};" for n, _, _, _ in fields]
    lines += ["  }", "", "  @Override @NonNull", f"  public {root_type} getRoot() {{", "    return rootView;", "  }", ""]
    if merge:
        lines += [f"  @NonNull public static {name} inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {{",
                  f"    inflater.inflate(R.layout.{layout}, parent);", "    return bind(parent);", "  }", ""]
    else:
        lines += [f"  @NonNull public static {name} inflate(@NonNull LayoutInflater inflater) {{",
                  "    return inflate(inflater, null, false);", "  }", "",
                  f"  @NonNull public static {name} inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {{",
                  f"    View root = inflater.inflate(R.layout.{layout}, parent, false);",
                  "    if (attachToParent) {", "      parent.addView(root);", "    }", "    return bind(root);", "  }", ""]
    args = ["rootView" if merge else f"({root_type}) rootView"] + [n for n, _, _, _ in fields]
    if not fields:
        lines += [f"  @NonNull public static {name} bind(@NonNull View rootView) {{",
                  '    if (rootView == null) {', '      throw new NullPointerException("rootView");', "    }",
                  f"    return new {name}({', '.join(args)});", "  }", "}", ""]
        return name, "\n".join(lines)
    lines += [f"  @NonNull public static {name} bind(@NonNull View rootView) {{", "    int id;", "    missingId: {"]
    for fname, ftype, rid, include in fields:
        lines.append(f"      id = R.id.{rid};")
        if include:
            lines.append(f"      View {fname}View = ViewBindings.findChildViewById(rootView, id);")
            lines.append(f"      if ({fname}View == null) {{ break missingId; }}")
            lines.append(f"      {ftype} {fname} = {ftype}.bind({fname}View);")
        else:
            lines.append(f"      {ftype} {fname} = ViewBindings.findChildViewById(rootView, id);")
            lines.append(f"      if ({fname} == null) {{ break missingId; }}")
    lines += [f"      return new {name}({', '.join(args)});", "    }",
              "    String missingId = rootView.getResources().getResourceName(id);",
              '    throw new NullPointerException("Missing required view with ID: ".concat(missingId));', "  }", "}", ""]
    return name, "\n".join(lines)


def main(layout_dir, out_dir):
    target = os.path.join(out_dir, *PACKAGE.split("."), "databinding")
    os.makedirs(target, exist_ok=True)
    if not os.path.isdir(layout_dir):
        return
    for file in sorted(os.listdir(layout_dir)):
        if file.endswith(".xml"):
            layout, root = file[:-4], ET.parse(os.path.join(layout_dir, file)).getroot()
            name, text = generate(layout, root)
            with open(os.path.join(target, name + ".java"), "w") as out:
                out.write(text)


if __name__ == "__main__":
    main(sys.argv[1], sys.argv[2])
