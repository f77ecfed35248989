# chardev.tpl template Character device #
@dev_name: String "Device name" = "@module_name@_dev"
@major: Integer "Major number" = "240"
